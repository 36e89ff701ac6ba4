package com.google.android.gms.internal.consent;

// Empty marker type, only passed as an extra constructor argument.
public final class ConsentPlaceholder {}

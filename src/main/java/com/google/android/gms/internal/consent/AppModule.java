package com.google.android.gms.internal.consent;

// Type only: ConsentRecord accepts one and ignores it.
final class AppModule {}

package com.google.android.gms.internal.consent;

/**
 * The consent state an answer carries, sent again with the next request. No consent server is
 * reached from this build, so none is ever made.
 */
final class ConsentStore {}

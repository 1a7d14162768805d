package com.crashlytics.android;

/**
 * Stand-in for the Crashlytics crash-reporting kit, which no registry here serves. Crash
 * reporting is a remote service and is not rebuilt: this kit only lets the app start it.
 */
public class Crashlytics {
}

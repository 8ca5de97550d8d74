package com.dalririx.apps.TeacherAideProLite;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

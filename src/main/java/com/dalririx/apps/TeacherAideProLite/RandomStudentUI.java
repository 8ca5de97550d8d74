/*
 * Declares an empty public class with no fields or methods.
 */
package com.dalririx.apps.TeacherAideProLite;

public class RandomStudentUI {}

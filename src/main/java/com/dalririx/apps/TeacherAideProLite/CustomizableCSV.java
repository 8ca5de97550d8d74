/*
 * Declares an empty public class with no fields, methods or state.
 */
package com.dalririx.apps.TeacherAideProLite;

public class CustomizableCSV {

}

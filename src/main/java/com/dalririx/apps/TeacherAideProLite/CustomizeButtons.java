/*
 * Declares an empty class with no fields or methods.
 */
package com.dalririx.apps.TeacherAideProLite;

public class CustomizeButtons {
}

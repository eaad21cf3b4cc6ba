/*
 * Holds the release numbers as compile-time constants: major, minor and build.
 */
package com.dalsalio.dalsalio;

public class GRC
{
    public static final int DALSALIO_MAJOR_RELEASE = 11;
    public static final int DALSALIO_MINOR_RELEASE = 9;
    public static final int DALSALIO_BUILD_NUMBER = 494;
}

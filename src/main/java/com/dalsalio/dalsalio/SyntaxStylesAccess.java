/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.dalsalio.dalsalio;

class SyntaxStylesAccess {
}

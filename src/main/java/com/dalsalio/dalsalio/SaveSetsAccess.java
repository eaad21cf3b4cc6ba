/*
 * An empty package-private class, with no fields, constructors or methods declared.
 */
package com.dalsalio.dalsalio;

class SaveSetsAccess {
}

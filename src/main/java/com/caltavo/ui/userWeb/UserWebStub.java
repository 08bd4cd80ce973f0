/*
 * An empty class with no fields, methods or constructors declared.
 */
package com.caltavo.ui.userWeb;

public class UserWebStub {
}

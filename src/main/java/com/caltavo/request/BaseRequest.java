/*
 * Empty supertype that the request classes extend; it declares no members.
 */
package com.caltavo.request;

public abstract class BaseRequest {
}

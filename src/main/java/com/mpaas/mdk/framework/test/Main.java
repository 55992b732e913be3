/*
 * Empty class with no fields or methods, so it offers nothing to call.
 */
package com.mpaas.mdk.framework.test;

public class Main {
}

/*
 * Declares an empty class with no fields or methods.
 */
package com.solvino.lingsirmarket.modelView;

public class Test {
}

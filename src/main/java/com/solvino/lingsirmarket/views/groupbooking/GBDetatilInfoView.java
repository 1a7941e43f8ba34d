/*
 * Declares an empty class with no fields or methods.
 */
package com.solvino.lingsirmarket.views.groupbooking;

public class GBDetatilInfoView {
}

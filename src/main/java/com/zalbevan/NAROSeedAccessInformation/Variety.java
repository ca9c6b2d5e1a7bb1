/*
 * Declares an empty type with no fields or methods.
 */
package com.zalbevan.NAROSeedAccessInformation;

public class Variety {
}

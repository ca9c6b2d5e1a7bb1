/*
 * Declares an empty class with no fields or methods.
 */
package com.zalbevan.NAROSeedAccessInformation.fish;

public class Fish {}

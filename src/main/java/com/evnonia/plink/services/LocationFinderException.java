/*
 * Checked exception type with no fields or methods of its own.
 */
package com.evnonia.plink.services;

public class LocationFinderException extends Exception {
}

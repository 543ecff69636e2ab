/*
 * Checked exception with no message or fields; its type alone signals the failure to callers.
 */
package com.evnonia.plink.repository;

public class UserAlreadyRegisteredException extends Exception {
}

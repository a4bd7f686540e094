/*
 * Declares an empty final class with no fields or methods.
 */
package com.mimefen.module_packing.ui;

public final class NetStateSwitchMap {}

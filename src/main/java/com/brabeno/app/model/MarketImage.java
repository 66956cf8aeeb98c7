/*
 * Empty serializable type with no fields or behavior of its own.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class MarketImage implements Serializable {
}

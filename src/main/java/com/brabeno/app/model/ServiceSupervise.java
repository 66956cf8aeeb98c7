/*
 * Serializable type whose only state is a private string id.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class ServiceSupervise implements Serializable {
	private String id;
}

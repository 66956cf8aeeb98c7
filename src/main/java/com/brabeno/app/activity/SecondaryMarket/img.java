/*
 * Holds one string id with a setter and a getter.
 */
package com.brabeno.app.activity.SecondaryMarket;

public class img {
	String id;	
	public void setId(String id){
		this.id=id;
	}
	public String getId(){
		return id;
	}
}

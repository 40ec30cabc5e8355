/*
 * Response body type for RequestInterface.getJson, exposing the Walls array.
 */
package com.galveria.plastexo.models;

public class WallsResponse {


	private Walls[] wallses ;

	public Walls[] getWallses ( ) {
		return wallses ;
	}
}

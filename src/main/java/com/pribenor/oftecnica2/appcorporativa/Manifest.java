/*
 * Holds one permission name as a string constant, nested under permission.
 */
package com.pribenor.oftecnica2.appcorporativa;

public final class Manifest {
	public final static class permission {
		public final static String C2D_MESSAGE="com.example.pn.permission.C2D_MESSAGE";
	}
}

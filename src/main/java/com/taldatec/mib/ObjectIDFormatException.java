package com.taldatec.mib;

/**
 * This exception is thrown by ObjectID methods, that need unresolvable transformations from String representation to long 
 * or vice versa.
 *
 */
public class ObjectIDFormatException extends Exception {

	private Object details;
	
	/**
	 * Creates a ObjectIDFormatException without details.
	 */
	public ObjectIDFormatException() {
	}	
	
	/**
	 * Creates a ObjectIDFormatException with a details object.
	 */
	public ObjectIDFormatException(Object details) {
		this.details = details;
	}	

	/**
	 * @return Returns the details.
	 */
	public Object getDetails() {
		return details;
	}
}

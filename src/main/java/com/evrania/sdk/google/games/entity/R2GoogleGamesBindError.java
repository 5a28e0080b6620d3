/*
 * Mutable error holder with an int code and a description, filled through the constructor or the
 * setters. The no-argument constructor leaves code at 0 and description null until they are set.
 * toString prints both fields.
 */
package com.evrania.sdk.google.games.entity;

public class R2GoogleGamesBindError {

	private int code;
	private String description;

	public R2GoogleGamesBindError() {
	}

	public R2GoogleGamesBindError(int code, String description) {
		this.code = code;
		this.description = description;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public String toString() {
		return "R2GoogleGamesBindError{code=" + code + ", description=" + description + "}";
	}
}

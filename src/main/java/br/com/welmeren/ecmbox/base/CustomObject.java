/*
 * A mutable name and an untyped value, with no checks. Whoever reads getObject casts it back to
 * the stored type, and gets null before setObject has run.
 */
package br.com.welmeren.ecmbox.base;

/**
 * A holder for an object read from a cache or token file (or fetched from the server) and the name
 * it was read under. CacheManager serializes the wrapped object, not this holder.
 */
public class CustomObject {

	private String name;
	private Object object;

	public void setName(String name) {
		this.name = name;
	}

	public Object getObject() {
		return object;
	}

	public void setObject(Object object) {
		this.object = object;
	}
}

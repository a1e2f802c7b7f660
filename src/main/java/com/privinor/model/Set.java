/*
 * Holds one object set as loaded by DataManager: its id, name, type and the object types in it,
 * with plain getters and setters.
 */
package com.privinor.model;

import java.util.ArrayList;

/**
 * An object set: a row of objectsSet with its objects.
 */
public class Set {
	private String _id;
	private String nome;
	private String type;
	/**
	 * Stays null until setObjects is called.
	 */
	private ArrayList<ObjectType> objects;

	public String get_id() {
		return _id;
	}
	public void set_id(String _id) {
		this._id = _id;
	}
	public String getNome() {
		return nome;
	}
	public void setNome(String nome) {
		this.nome = nome;
	}
	public void setType(String type) {
		this.type = type;
	}
	public ArrayList<ObjectType> getObjects() {
		return objects;
	}
	public void setObjects(ArrayList<ObjectType> objects) {
		this.objects = objects;
	}
}

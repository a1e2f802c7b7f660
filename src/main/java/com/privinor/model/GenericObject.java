/*
 * Operations an on-screen item offers: selection, zoom steps, rotation, locking, soft deletion,
 * positioning, a database id, duplication, and snapshot and restore through Status.
 */
package com.privinor.model;

import com.privinor.model.status.Status;

public interface GenericObject {
  void select();
	
  void deselect();
  
  void zoomUp();

  void zoomDown();
  
  void deleteObject();

  float rotate();

  void lock();
  
  void unLock();

  float getX();

  float getY();

  void changePosition(int x, int y);

  boolean getLocked();

  boolean isDeleted();

  String getDatabaseId();

  void setDatabaseId(String databaseId);

  GenericObject duplicate();

  void setStatus(Status status);
  
  Status cloneStatus();
}

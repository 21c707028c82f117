package com.lanritia.android.hyt.bean;

import java.io.Serializable;

/**
 * A named group of a tab list (TabActivityDataManager groups label/value rows by it). Two items
 * with the same name are the same group, whatever their id.
 */
public class CommonListItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof CommonListItem)) {
			return false;
		}
		String other = ((CommonListItem) o).name;
		return name == null ? other == null : name.equals(other);
	}

	@Override
	public int hashCode() {
		return name == null ? 0 : name.hashCode();
	}
}

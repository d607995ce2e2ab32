/*
 * Numbers the nine settings row kinds from 0 to 8 and reports that count to the shared adapter, so
 * every settings row's getViewType value falls in that range.
 */
package com.brarozo.rows.settings;

import com.brarozo.rows.BaseRowType;

public class RowType implements BaseRowType {
	public static final int DESCRIPTION_ROW = 0;
	public static final int TITLE_ROW = 1;
	public static final int LOGIN_USERNAME_ROW = 2;
	public static final int REGISTER_NEW_ACCOUNT_ROW = 3;
	public static final int TERMS_AND_CONDITIONS_ROW = 4;
	public static final int PRIVACY_POLICY_ROW = 5;
	public static final int LOGOUT_ROW = 6;
	public static final int CONNECT_FACEBOOK_ROW = 7;
	public static final int ACCOUNT_SETTINGS_ROW = 8;

	
	/**
	 * Adding a row kind means adding a constant and raising this count, or the adapter may get a
	 * type index outside its range.
	 */
	@Override
	public int length() {
		return 9;
	}

}

// Stand-in for the host messenger framework's CountrySelectActivity: only its Country record is used (filled from assets/countries.txt).
package org.telegram.ui;

import org.telegram.ui.ActionBar.BaseFragment;

public class CountrySelectActivity extends BaseFragment {

    public static class Country {
        public String name;
        public String code;
        public String shortname;
    }
}

// Stand-in for the host messenger framework's NewContactActivity: the app's own add-contact screen under the host's name.
package org.telegram.ui;

import org.telegram.newchange.ui.NewContactActivityNew;

public class NewContactActivity extends NewContactActivityNew {
}

// Stand-in for alanapi's SwitchButton (not served by any registry): the platform Switch, a real
// checkable view for layout XML.
package com.alanapi.switchbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

public class SwitchButton extends Switch {
    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

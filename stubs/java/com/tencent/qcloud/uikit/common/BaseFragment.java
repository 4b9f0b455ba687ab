// Stand-in for TUIKit's BaseFragment (the real chat kit is not served here): the kit's fragment base, a framework Fragment.
package com.tencent.qcloud.uikit.common;

import android.app.Fragment;

public abstract class BaseFragment extends Fragment {
}

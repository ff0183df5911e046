package com.lanvilix.zhenlian.module.message.widget;

import androidx.fragment.app.Fragment;

/**
 * 消息页
 */
public class MessageFragment extends Fragment {
}

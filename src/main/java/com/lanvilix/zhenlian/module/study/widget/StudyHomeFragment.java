package com.lanvilix.zhenlian.module.study.widget;

import androidx.fragment.app.Fragment;

/**
 * 学习首页
 */
public class StudyHomeFragment extends Fragment {
}

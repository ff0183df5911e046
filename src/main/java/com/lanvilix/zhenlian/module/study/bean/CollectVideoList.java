package com.lanvilix.zhenlian.module.study.bean;

public class CollectVideoList {
}

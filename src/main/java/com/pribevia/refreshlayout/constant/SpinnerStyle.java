package com.pribevia.refreshlayout.constant;

/**
 * Each trailing number is the constant's ordinal, so reordering the constants changes them.
 */
public enum SpinnerStyle {
   // 平移
   Translate,            //0
   // 缩放
   Scale,                //1
   // 固定在内容之后
   FixedBehind,            //2
   // 固定在内容之前
   FixedFront,        //3
   // 填满布局
   MatchLayout        //4
}

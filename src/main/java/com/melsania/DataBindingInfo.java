package com.melsania;

public class DataBindingInfo {
}

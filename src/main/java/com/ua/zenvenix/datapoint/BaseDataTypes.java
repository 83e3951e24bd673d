package com.ua.zenvenix.datapoint;

public class BaseDataTypes {
}

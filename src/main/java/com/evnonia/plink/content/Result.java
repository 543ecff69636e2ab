package com.evnonia.plink.content;

public class Result<T> {
}

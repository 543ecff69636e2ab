package com.evnonia.plink.repository;

public class DataWithTotalCount<T> {
}

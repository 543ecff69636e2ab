package com.evnonia.plink.repository;

public class Page<T> {
}

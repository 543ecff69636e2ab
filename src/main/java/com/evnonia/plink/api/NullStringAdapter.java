package com.evnonia.plink.api;

public class NullStringAdapter {
}

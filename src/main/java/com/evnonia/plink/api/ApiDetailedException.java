package com.evnonia.plink.api;

public class ApiDetailedException {
}

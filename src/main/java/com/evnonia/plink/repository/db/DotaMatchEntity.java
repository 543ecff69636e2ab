package com.evnonia.plink.repository.db;

public class DotaMatchEntity {
}

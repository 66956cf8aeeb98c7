package com.brabeno.app.activity.CollegeBus.model;

import java.io.Serializable;

public class CarConfig implements Serializable {
}

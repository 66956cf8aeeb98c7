package com.brabeno.app.model;

import java.io.Serializable;

public class ReservationCard implements Serializable {
}

package com.nd.sdp.social3.conference.entity;

import java.io.Serializable;

public class Recommendations implements Serializable {
}

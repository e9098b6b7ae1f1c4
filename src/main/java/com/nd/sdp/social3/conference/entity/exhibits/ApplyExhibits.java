package com.nd.sdp.social3.conference.entity.exhibits;

import java.io.Serializable;

public class ApplyExhibits implements Serializable {
}

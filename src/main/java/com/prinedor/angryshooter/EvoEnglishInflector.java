package com.prinedor.angryshooter;

import org.atteo.evo.inflector.English;

public class EvoEnglishInflector extends English {
}

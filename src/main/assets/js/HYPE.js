/* Placeholder: the web games' engine script (HYPE.js) is not rebuilt in this project. */
